// Stand-in for Umeng share's web-page media (URL, title, thumbnail, description), as ShareActivity builds it.
// Only the URL and title are kept. Test hooks: the getters.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
