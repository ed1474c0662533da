package carparts.online.widget;

/**
 * Told which row of an ItemListDialogFragment was tapped: its index and its title.
 */
public interface BottomDialogItemClickListener {
    void onClickItem(int position, String title);
}
