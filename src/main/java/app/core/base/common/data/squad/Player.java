package app.core.base.common.data.squad;

/**
 * Plain data row for one player of a squad.
 */
public class Player {

    public String name;
    /**
     * Sent as the "player_id" extra when this player's squad row is tapped.
     */
    public String id;

}
