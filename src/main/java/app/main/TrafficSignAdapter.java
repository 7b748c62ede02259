/*
 * Binds a list of TrafficSign items to rows that show a name, an image and a description.
 * onCreateViewHolder inflates one row layout, wraps it in TrafficSignViewHolder and keeps the
 * parent's context. onBindViewHolder then passes that context to resolveDrawableId to get the
 * image resource for each row.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvolin.chestionareauto.R;

import java.util.ArrayList;

public class TrafficSignAdapter extends RecyclerView.Adapter {
    public ArrayList<TrafficSign> items;
    /**
     * Set on each onCreateViewHolder call; binding reads it, which works because RecyclerView
     * creates a holder before it binds one.
     */
    public Context context;

    public TrafficSignAdapter(ArrayList<TrafficSign> items) {
        this.items = items;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View trafficSignView = LayoutInflater.from(context).inflate(R.layout.listitem_trafficsign, parent, false);
        return new TrafficSignViewHolder(trafficSignView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only TrafficSignViewHolder is ever created here, so this cast always succeeds.
        TrafficSignViewHolder trafficSignHolder = (TrafficSignViewHolder) holder;
        trafficSignHolder.sign = items.get(position);
        // A null item is stored in sign but its views are not updated, so a recycled row keeps the
        // previous item's text and image.
        if (trafficSignHolder.sign != null) {
            trafficSignHolder.nameView.setText(trafficSignHolder.sign.name);
            int drawableId = trafficSignHolder.sign.resolveDrawableId(context);
            trafficSignHolder.imageView.setImageResource(drawableId);
            trafficSignHolder.descriptionView.setText(trafficSignHolder.sign.description);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; sign holds the last item
     * bound to it.
     */
    public class TrafficSignViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView imageView;
        public final TextView descriptionView;
        public TrafficSign sign;
        public TrafficSignViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvTrafficSignName);
            imageView = itemView.findViewById(R.id.ivTrafficSignImage);
            descriptionView = itemView.findViewById(R.id.tvTrafficSignDescription);
        }
    }
}
