/*
 * Serves as a list row item for the RendererRecyclerViewAdapter library through its ViewModel
 * interface. It carries text or a number, an id, an optional icon given by URL or drawable id, an
 * optional BaseModel and a SimpleModelType. Each constructor picks the row type that fits its mix
 * of arguments. isSelected is a public flag that callers toggle directly.
 */
package carparts.online.models;

import carparts.online.models.bases.BaseModel;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

public class SimpleModel implements ViewModel {
    private int id;
    private String contentStr;
    private int contentInt;
    private SimpleModelType simpleModelType;
    private BaseModel storedModel;
    private String iconUrl;
    private int iconDrawableId;
    public boolean isSelected = false;

    /**
     * For example, new SimpleModel("Brakes") yields a ROW_SIMPLE row with id 0 and no icon.
     */
    public SimpleModel(String contentStr) {
        this.contentStr = contentStr;
        this.simpleModelType = SimpleModelType.ROW_SIMPLE;
    }

    /**
     * The int-only constructor sets no row type, so getSimpleModelType returns null until
     * setSimpleModelType is called; contentStr also stays null.
     */
    public SimpleModel(int contentInt) {
        this.contentInt = contentInt;
    }

    public SimpleModel(int id, String contentStr, SimpleModelType modelType) {
        this.id = id;
        this.contentStr = contentStr;
        this.simpleModelType = modelType;
    }

    /**
     * A String icon argument selects ROW_WITH_ICON_ROUNDED_STROKE, while an int icon argument in
     * the next constructor selects ROW_WITH_ICON.
     */
    public SimpleModel(String contentStr, String iconUrl) {
        this.contentStr = contentStr;
        this.iconUrl = iconUrl;
        this.simpleModelType = SimpleModelType.ROW_WITH_ICON_ROUNDED_STROKE;
    }

    public SimpleModel(String contentStr, int iconDrawableId) {
        this.contentStr = contentStr;
        this.iconDrawableId = iconDrawableId;
        this.simpleModelType = SimpleModelType.ROW_WITH_ICON;
    }

    public SimpleModel(int id, String contentStr, BaseModel storedModel, SimpleModelType modelType) {
        this.id = id;
        this.contentStr = contentStr;
        this.simpleModelType = modelType;
        this.storedModel = storedModel;
    }

    public int getContentInt() {
        return contentInt;
    }

    public void setContentInt(int contentInt) {
        this.contentInt = contentInt;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public SimpleModelType getSimpleModelType() {
        return simpleModelType;
    }

    public void setSimpleModelType(SimpleModelType simpleModelType) {
        this.simpleModelType = simpleModelType;
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public void setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
    }

    public BaseModel getStoredModel() {
        return storedModel;
    }

    public void setStoredModel(BaseModel storedModel) {
        this.storedModel = storedModel;
    }

    /**
     * None of the shorthand constructors sets HEADER, ROW_CHECKABLE or
     * ROW_WITH_ICON_HORIZONTAL_LIST; these come only from the explicit-type constructors or
     * setSimpleModelType.
     */
    public enum SimpleModelType {
        HEADER,
        ROW_SIMPLE,
        ROW_WITH_ICON_ROUNDED_STROKE,
        ROW_WITH_ICON,
        ROW_CHECKABLE,
        ROW_WITH_ICON_HORIZONTAL_LIST
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
