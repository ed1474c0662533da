/*
 * Describes a header item: its text, whether a show-all option applies, whether the black theme is
 * used, and an optional JSON string for a dynamic filter request. Three constructors cover the
 * header with a theme, the header alone, and the header with filter JSON; fields a constructor
 * does not take stay false or null. The JSON is parsed only when getDynamicFilterRequestBody is
 * called.
 */
package carparts.online.models.viewModels;

import carparts.online.models.requestModels.DynamicFilterBody;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.google.gson.Gson;

import java.util.Random;

public class HomepageHeaderModel implements ViewModel {
    private String headerStr;
    private boolean hasShowAll;
    private boolean isBlackTheme;
    private String dynamicFilterRequestBody;

    public HomepageHeaderModel(String headerStr, boolean hasShowAll, boolean isBlackTheme) {
        this.headerStr = headerStr;
        this.hasShowAll = hasShowAll;
        this.isBlackTheme = isBlackTheme;
    }

    /**
     * Leaves isBlackTheme false and the filter JSON null.
     */
    public HomepageHeaderModel(String headerStr, boolean hasShowAll) {
        this.headerStr = headerStr;
        this.hasShowAll = hasShowAll;
    }

    /**
     * isBlackTheme stays false unless setBlackTheme is called later.
     */
    public HomepageHeaderModel(String headerStr, boolean hasShowAll, String dynamicFilterRequestBody) {
        this.headerStr = headerStr;
        this.hasShowAll = hasShowAll;
        this.dynamicFilterRequestBody = dynamicFilterRequestBody;
    }

    public String getHeaderStr() {
        return headerStr;
    }

    public void setHeaderStr(String headerStr) {
        this.headerStr = headerStr;
    }

    public boolean isHasShowAll() {
        return hasShowAll;
    }

    public void setHasShowAll(boolean hasShowAll) {
        this.hasShowAll = hasShowAll;
    }

    public boolean isBlackTheme() {
        return isBlackTheme;
    }

    public void setBlackTheme(boolean blackTheme) {
        isBlackTheme = blackTheme;
    }

    public int getId() {
        return new Random().nextInt(1000000);
    }

    /**
     * Parses on every call, so each call returns a new object; returns null when no JSON is set or
     * it fails to parse.
     */
    public DynamicFilterBody getDynamicFilterRequestBody() {
        if (dynamicFilterRequestBody != null) {
            try {
                return new Gson().fromJson(dynamicFilterRequestBody, DynamicFilterBody.class);
            } catch (Exception exception) {
                return null;
            }
        }
        return null;
    }

    public void setDynamicFilterRequestBody(String dynamicFilterRequestBody) {
        this.dynamicFilterRequestBody = dynamicFilterRequestBody;
    }
}
