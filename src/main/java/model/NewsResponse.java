package model;

import java.util.ArrayList;

/**
 * The news server's answer: a status and the articles.
 */
public class NewsResponse {
    private String status;
    /**
     * Filled by Gson; null when the answer has no articles key.
     */
    private ArrayList<Article> articles;

    public String getStatus() {
        return status;
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }
}
