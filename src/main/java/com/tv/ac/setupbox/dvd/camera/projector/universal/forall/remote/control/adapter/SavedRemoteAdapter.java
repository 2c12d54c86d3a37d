/*
 * Shows saved remote buttons as rows with the button's name and an icon found by drawable name.
 * Taps and long presses are forwarded, with the row view and its position, to listeners set
 * through the two setters. The row handlers call those listeners directly, so both setters need to
 * have run before any row is tapped or pressed.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.d.OnItemClickListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.d.OnItemLongClickListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model.RemoteButton;

import java.util.ArrayList;

public class SavedRemoteAdapter extends RecyclerView.Adapter<SavedRemoteAdapter.RemoteViewHolder> {


    Context context;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    /**
     * The constructor keeps the caller's list itself rather than a copy, so changes made to it
     * show once the caller notifies the adapter.
     */
    private ArrayList<RemoteButton> buttons;

    public SavedRemoteAdapter(Context context, ArrayList<RemoteButton> remoteButtons) {
        this.context = context;
        this.buttons = remoteButtons;
    }

    @Override
    public void onBindViewHolder(final RemoteViewHolder holder, final int position) {

        RemoteButton button = buttons.get(position);
        holder.label.setText(button.getName());
        // getIdentifier returns 0 when no drawable has the button's icon name, and the image is
        // then left empty.
        int drawableResourceId = context.getResources().getIdentifier(button.getIconName(), "drawable", context.getPackageName());
        holder.image.setImageResource(drawableResourceId);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, position);
            }
        });

        holder.row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClickListener.onItemLongClick(view, position);
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public RemoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike RemoteAdapter, inflation passes the parent with attachToRoot false, so the row
        // root's layout_ attributes are applied while RecyclerView still attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_item, parent, false);
        return new RemoteViewHolder(view);

    }

    @Override
    public int getItemCount() {

        return buttons.size();
    }

    public class RemoteViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView label;
        LinearLayout row;

        public RemoteViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.id_image);
            this.label = itemView.findViewById(R.id.id_remotename);
            row = itemView.findViewById(R.id.rc_row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
