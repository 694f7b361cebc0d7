/*
 * Binds a list of news items into RecyclerView rows that show a title, a summary and a remotely
 * loaded image, and gives each row a click listener that opens a detail screen for its item.
 * onCreateViewHolder inflates the same layout for every row and wraps it in a NewsViewHolder, and
 * onBindViewHolder fills that holder from the item at its position. The list is kept by reference,
 * not copied, so a caller that changes it must notify the adapter.
 */
package app.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.ads.NativeAdHelper;
import com.bumptech.glide.Glide;

import com.galreno.cricketlive.livecricketscore.R;
import com.facebook.ads.NativeAdLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    public final List<NewsItem> items;
    /**
     * Used to inflate rows, to scope Glide loads and, through the click listener, to start
     * activities; position 3 also casts it to AppCompatActivity.
     */
    public final Context context;


    public NewsAdapter(List<NewsItem> items, Context context) {

        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new NewsViewHolder(inflater.inflate(R.layout.recycler_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Every holder comes from onCreateViewHolder, so the cast to NewsViewHolder holds.
        NewsViewHolder holder = (NewsViewHolder) viewHolder;
        final NewsItem item = items.get(position);

        // Raises the image container above its siblings in drawing order within its parent layout.
        holder.imageLayout.bringToFront();
        holder.titleText.setText(item.title);
        holder.summaryText.setText(item.summary);
        try {
            // Glide loads the image URL asynchronously into the rounded image view; any exception
            // thrown while starting the load is swallowed.
            Glide.with(context).load(item.image).into(holder.image);
        } catch (Exception e) {
            // Ignore
        }
        // A new listener on each bind captures this row's item, so a recycled holder opens the
        // item it now shows rather than an earlier one.
        holder.mainLayout.setOnClickListener(new NewsItemClickListener(this, item));


        // Only position 3 loads an ad, and the cast requires the context to be of type AppCompatActivity.
        if (position == 3) {
            holder.facebookAdLayout.setVisibility(View.VISIBLE);
            holder.googleAdLayout.setVisibility(View.VISIBLE);
            holder.adLoader = new NativeAdHelper();
            holder.adLoader.loadFacebookAd((AppCompatActivity) context, holder.facebookAdLayout, holder.googleAdLayout);
        }
        holder.facebookAdLayout.setVisibility(View.GONE);
        holder.googleAdLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout imageLayout;
        public final TextView titleText, summaryText;
        public final RelativeLayout mainLayout;
        public final RoundedImageView image;
        public NativeAdLayout facebookAdLayout;
        public LinearLayout googleAdLayout;
        public NativeAdHelper adLoader;

        public NewsViewHolder(View container) {
            super(container);
            imageLayout = container.findViewById(R.id.image_layout);
            titleText = container.findViewById(R.id.title);
            summaryText = container.findViewById(R.id.summary);
            mainLayout = container.findViewById(R.id.main_layout);
            image = container.findViewById(R.id.image);
            facebookAdLayout = container.findViewById(R.id.facebook_native_lay);
            googleAdLayout = container.findViewById(R.id.google_native_lay);
        }
    }
}
