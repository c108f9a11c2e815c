/*
 * Binds a RecyclerView to a list of articles: onCreateViewHolder inflates a row and finds its
 * three TextViews once, and onBindViewHolder writes the article at each position into them. The
 * list is held by reference, so the caller changes it and then notifies the adapter.
 */
package app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixvalia.custom.notification.customnitification.R;
import model.Article;

/**
 * The news list: source, title and description of each article.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ArticleHolder> {
    private final Context context;
    private final ArrayList<Article> articles;

    public NewsAdapter(Context context, ArrayList<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        Article article = articles.get(position);
        // An article may have no source object; in that case the source line is cleared rather
        // than left showing a recycled row's old text.
        holder.source.setText(article.getSource() == null ? "" : article.getSource().getName());
        holder.title.setText(article.getTitle());
        holder.description.setText(article.getDescription());
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Holds the three text views found when a row is created, so binding does no view lookups.
     */
    static class ArticleHolder extends RecyclerView.ViewHolder {
        final TextView source;
        final TextView title;
        final TextView description;

        ArticleHolder(View view) {
            super(view);
            source = view.findViewById(R.id.tv_news_source);
            title = view.findViewById(R.id.tv_news_title);
            description = view.findViewById(R.id.tv_news_description);
        }
    }
}
