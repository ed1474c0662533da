/*
 * Lists notifications in a RecyclerView, one title-and-message row per Notification. Binding
 * styles each row from its seen flag. A tap hands the row's holder, model and position to the
 * listener given at construction. The adapter itself changes neither the list nor any seen state.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.Notification;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter
{
    /**
     * Read by position on every bind, and getItemCount returns its size, so the owner must call a
     * notify method after changing it.
     */
    private ArrayList<Notification> notifications;

    /**
     * Must be non-null, because the tap handler calls it without checking.
     */
    private NotificationListener notificationListener;

    public NotificationListAdapter(ArrayList<Notification> notifications, NotificationListener notificationListener)
    {
        this.notifications = notifications;
        this.notificationListener = notificationListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final mViewHolder itemHolder = (mViewHolder) holder;
        final Notification model = notifications.get(position);

        itemHolder.notf_title.setText(model.getTitle());
        itemHolder.notf_content.setText(model.getMessage());
        //dimmed if read, highlighted if not read
        if (model.getSeen())
        {
            itemHolder.notf_title.setTextColor(itemHolder.notf_title.getContext().getResources().getColor(R.color.dark));
            // Alpha on the container fades both the title and the message of a read notification.
            itemHolder.container.setAlpha(0.6f);
        }
        else
        {
            itemHolder.notf_title.setTextColor(itemHolder.notf_title.getContext().getResources().getColor(R.color.orange_yellow));
            // Full alpha is restored because holders are reused; without it, an unread item bound
            // into a holder that last showed a read one would stay faded.
            itemHolder.container.setAlpha(1f);
        }
        itemHolder.notf_title.setTextColor(model.getSeen() ? itemHolder.notf_title.getContext().getResources().getColor(R.color.dark) : itemHolder.notf_title.getContext().getResources().getColor(R.color.orange_yellow));

        itemHolder.itemView.setOnClickListener(view ->
        {
            // The position passed is the one captured at bind time.
            notificationListener.onNotificationClicked(itemHolder, model, position);
        });
    }

    @Override
    public int getItemCount()
    {
        return notifications.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // There is a single row layout, so one view type.
        return 0;
    }

    private static class mViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout container;
        /**
         * Both text views are filled on every bind.
         */
        TextView notf_title, notf_content;

        mViewHolder(View itemView)
        {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            notf_title = itemView.findViewById(R.id.notf_title);
            notf_content = itemView.findViewById(R.id.notf_content);

        }
    }

    public interface NotificationListener
    {
        void onNotificationClicked(RecyclerView.ViewHolder holder, Notification model, int position);
    }

}
