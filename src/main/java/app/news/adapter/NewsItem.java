/*
 * Public fields for one news row, read by adapter and listener.
 */
package app.news.adapter;

public class NewsItem {
    public String image;
    public String title;
    public String content;
    public String summary;

}
