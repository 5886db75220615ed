/*
 * Feeds a list of GameModel entries into a RecyclerView, inflating one item_game card per row and
 * filling its icon, title and subtitle from the entry at that position. A tap on a card's overlay
 * view plays a short press animation on the card container and reports the row's position to the
 * caller's OnItemClickListener only after that animation ends. The list is kept by reference, and
 * getItemCount reads its current size.
 */
package com.tordelin.civikids;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {

    /**
     * Same list object the caller passed in, not a copy, so the caller's entries and order decide
     * what each position shows.
     */
    private final List<GameModel> gameList;
    private final OnItemClickListener listener;

    // Interface for click handling
    public interface OnItemClickListener {
        /**
         * Receives the index of the tapped row; the caller decides what that index means.
         */
        void onItemClick(int position);
    }

    public GameAdapter(List<GameModel> gameList, OnItemClickListener listener) {
        this.gameList = gameList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing the
        // parent still lets item_game's layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        // Binding data to the views
        GameModel game = gameList.get(position);
        holder.gameTitle.setText(game.getTitle());
        holder.gameSubtitle.setText(game.getSubtitle());
        holder.gameIcon.setImageResource(game.getImageRes());

        holder.clickOverlay.setOnClickListener(v -> {
            // The shrink to 95% and the return to 100% are chained through withEndAction, each
            // taking 100 ms, so the callback fires about 200 ms after the tap, once the card is
            // back at full size.
            holder.cardContainer.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).withEndAction(() -> {
                holder.cardContainer.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).withEndAction(() -> {
                    // The constructor accepts a null listener; in that case a tap only animates.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }).start();
            }).start();
        });
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    // The ViewHolder class that holds the views
    public static class GameViewHolder extends RecyclerView.ViewHolder {
        ImageView gameIcon;
        TextView gameTitle, gameSubtitle;
        View clickOverlay, cardContainer;

        /**
         * Views are looked up once per holder here, so binding a recycled row does not repeat
         * findViewById.
         */
        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            gameIcon = itemView.findViewById(R.id.gameIcon);
            gameTitle = itemView.findViewById(R.id.gameTitle);
            gameSubtitle = itemView.findViewById(R.id.gameSubtitle);
            clickOverlay = itemView.findViewById(R.id.clickOverlay);
            cardContainer = itemView.findViewById(R.id.cardContainer);
        }
    }
}
