/*
 * Opens the detail screen for one news item when its row is tapped, passing the item's title,
 * image and content as extras.
 */
package app.news.adapter;

import android.content.Intent;
import android.view.View;

import com.galreno.cricketlive.livecricketscore.news_utilities.Details;

public class NewsItemClickListener implements View.OnClickListener {

    public final NewsAdapter adapter;
    public final NewsItem item;

    public NewsItemClickListener(NewsAdapter adapter, NewsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // NEW_TASK lets the start work when the context is not an Activity.
        Intent intent = new Intent(adapter.context, Details.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", item.title);
        intent.putExtra("image", item.image);
        intent.putExtra("content", item.content);
        adapter.context.startActivity(intent);
    }
}
