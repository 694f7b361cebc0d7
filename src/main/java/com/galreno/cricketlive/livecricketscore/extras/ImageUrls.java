/*
 * Holds request and image URL templates for match, series, news, player and flag data. Tokens in
 * braces such as {id} or {mamaID} mark values to substitute before use, while templates without
 * tokens are used as they stand.
 */
package com.galreno.cricketlive.livecricketscore.extras;

public class ImageUrls {
    /**
     * The three flag templates are not final, so they can be reassigned at run time; only the
     * third carries a size suffix and extension.
     */
    public static String Flags_IMG = "http://sng.mapps.cricbuzz.com/cbzandroid/2.0/flags/team_"+"{id}";
    public static String Flags_IMG_2 = "http://i.cricketcb.com/i/stats/flags/web/official_flags/team_"+"{id}.png";
    public static String Flags_IMG_3 = "http://sng.mapps.cricbuzz.com/cbzandroid/2.0/flags/team_{id}_50.png";
    public static final String News_IMG = "http://img.cricketcb.com/i/news/fth/"+"{id}";
    public static final String Players_IMG = "http://i.cricketcb.com/stats/img/faceImages/"+"{id}"+".jpg?p=thumb&d=high";


    public static final String mamaLINK_Base = "https://cricket-exchange-6.firebaseio.com/sV1/"+"{mamaID}";
    /**
     * Paths ending in /.json ask the Firebase Realtime Database REST interface for a JSON reply.
     */
    public static final String mamaLINK_Info = "https://cricket-exchange-6.firebaseio.com/info/"+"{mamaID}/.json";
    public static final String mamaLINK_Scorecards = "https://cricket-exchange-6.firebaseio.com/scorecards/"+"{mamaID}/.json";

    public static final String Live_DETAILS ="http://mapps.cricbuzz.com/cbzios/match/{id}/leanback.json";
    public static final String mamaLINK_List = "https://cricket-exchange-6.firebaseio.com/liveMatches/";
    /**
     * These three address the p0, p1 and p2 children under one match node.
     */
    public static final String mamaLINK_1 = "https://cricket-exchange-6.firebaseio.com/sV1/"+"{mamaID}/p0";
    public static final String mamaLINK_2 = "https://cricket-exchange-6.firebaseio.com/sV1/"+"{mamaID}/p1";
    public static final String mamaLINK_3 = "https://cricket-exchange-6.firebaseio.com/sV1/"+"{mamaID}/p2";

    public static final String Scoreboard ="http://mapps.cricbuzz.com/cbzios/match/{id}/scorecard.json";

    public static final String Info ="http://mapps.cricbuzz.com/cbzios/match/{id}";

    public static final String Point_Table ="http://mapps.cricbuzz.com/cricbuzz-android/pointstable/series/{id}";

    /**
     * Has no token; Browse_Series requests it directly and expects a "series" array back.
     */
    public static final String Series ="http://mapps.cricbuzz.com/cricbuzz-android/series/";

    public static final String Players ="http://mapps.cricbuzz.com/cricbuzz-android/stats/player/{id}";

    public static final String Ranking ="http://webclient.cricbuzz.com/statistics/android/rankings/json";

    public static final String Schedule ="http://synd.cricbuzz.com/cbzandroid/2.0/sch_calendar.json";

    /**
     * Needs two substitutions, series first, then team.
     */
    public static final String Teams ="http://mapps.cricbuzz.com/cbzios/series/"+"{series_id}/teams/"+"{team_id}/squads/";

    public static final String Squad ="http://mapps.cricbuzz.com/cricbuzz-android/series/"+"{id}/teams/";

    public static final String News ="http://mapps.cricbuzz.com/cbzios/news/index/";

    public static final String News_Details ="http://mapps.cricbuzz.com/cbzios/news/details/"+"{id}";


}
