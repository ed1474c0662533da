package carparts.online.models.responseModels;

import carparts.online.models.bases.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An article of the shop, such as a contract text: a title and HTML content.
 */
public class TOSResponse extends BaseModel {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * HTML, shown through Html.fromHtml.
     */
    @SerializedName("content")
    @Expose
    private String content;

    /**
     * No args constructor for use in serialization
     *
     */
    public TOSResponse() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
