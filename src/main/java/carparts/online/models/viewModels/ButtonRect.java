/*
 * Describes one button as an item for the renderer adapter: an icon and a text label, both set in
 * the constructor and changeable later.
 */
package carparts.online.models.viewModels;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

public class ButtonRect implements ViewModel {

    /**
     * An int rather than an object, so it always has a value; nothing here checks it.
     */
    private int buttonIcon;
    private String buttonText;

    public ButtonRect(int buttonIcon, String buttonText) {
        this.buttonIcon = buttonIcon;
        this.buttonText = buttonText;
    }

    public int getButtonIcon() {
        return buttonIcon;
    }

    public void setButtonIcon(int buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
