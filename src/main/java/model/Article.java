/*
 * Read-only shape of one news article. The JSON converter installed by the news client fills these
 * private fields by reflection, so each field name must match the server's key exactly; there are
 * only getters.
 */
package model;

/**
 * One news article as the news server sends it.
 */
public class Article {
    /**
     * Only the source's name is mapped; the converter ignores any other keys in the source object.
     */
    public static class Source {
        private String name;

        public String getName() {
            return name;
        }
    }

    private Source source;
    private String title;
    private String description;
    private String url;
    private String urlToImage;
    private String publishedAt;

    public Source getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlToImage() {
        return urlToImage;
    }

    public String getPublishedAt() {
        return publishedAt;
    }
}
