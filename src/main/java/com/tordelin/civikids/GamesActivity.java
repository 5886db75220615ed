/*
 * Shows the games menu: a toolbar with a back arrow above a RecyclerView that lists six games
 * through GameAdapter. onCreate fills gameList in setupGameData before building the adapter,
 * because the adapter keeps that exact list reference and would fail on a null list as soon as the
 * RecyclerView asks for its size. When a card is tapped the adapter hands back its position, and a
 * switch maps that index to one game screen. The order of entries in setupGameData must therefore
 * match the case numbers in the switch.
 */
package com.tordelin.civikids;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tordelin.civikids.games.CleanParkGameActivity;
import com.tordelin.civikids.games.HelpElderlyGameActivity;
import com.tordelin.civikids.games.PlantTreesGameActivity;
import com.tordelin.civikids.games.SaveWaterGameActivity;
import com.tordelin.civikids.games.SortTrashGameActivity;
import com.tordelin.civikids.games.TrafficRuleHeroGameActivity;

import java.util.ArrayList;
import java.util.List;

public class GamesActivity extends AppCompatActivity {

    private RecyclerView gamesRecyclerView;
    private GameAdapter adapter;
    private List<GameModel> gameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);

        Toolbar toolbar = findViewById(R.id.gamesToolbar);
        // The toolbar from the layout becomes the action bar; its title is then hidden so only the
        // up arrow and the layout's own content show.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Tapping the up arrow runs the normal back behaviour, leaving this screen for the
        // previous one.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        gamesRecyclerView = findViewById(R.id.gamesRecyclerView);

        // 1. Setup the List Data
        setupGameData();

        // 2. Setup the Adapter and handle clicks
        adapter = new GameAdapter(gameList, position -> {
            // Index to screen: 0 opens the park game, 1 the trash sorting game, 2 the traffic
            // game, 3 the water game, 4 the tree planting game and 5 the elderly help game, in the
            // same order the entries are added below. A position outside 0 to 5 matches no case
            // and does nothing.
            switch (position) {
                case 0:
                    Intent intentPark = new Intent(GamesActivity.this, CleanParkGameActivity.class);
                    startActivity(intentPark);
                    break;
                case 1:
                    Intent intentTrash = new Intent(GamesActivity.this, SortTrashGameActivity.class);
                    startActivity(intentTrash);
                    break;
                case 2:
                    Intent intentTraffic = new Intent(GamesActivity.this, TrafficRuleHeroGameActivity.class);
                    startActivity(intentTraffic);
                    break;
                case 3:
                    Intent intentWater = new Intent(GamesActivity.this, SaveWaterGameActivity.class);
                    startActivity(intentWater);
                    break;
                case 4:
                    Intent intentTrees = new Intent(GamesActivity.this, PlantTreesGameActivity.class);
                    startActivity(intentTrees);
                    break;
                case 5:
                    Intent intentElders = new Intent(GamesActivity.this, HelpElderlyGameActivity.class);
                    startActivity(intentElders);
                    break;
            }
        });

        // The adapter is attached only after both the list and the click mapping exist.
        gamesRecyclerView.setAdapter(adapter);
    }

    /**
     * Creates a fresh list on each call; every entry holds a title, a subtitle and a drawable for
     * the card icon, and its place in the list is the position the click switch receives.
     */
    private void setupGameData() {
        gameList = new ArrayList<>();
        gameList.add(new GameModel("Clean The Park", "Tidy up our parks!", R.drawable.clean_park));
        gameList.add(new GameModel("Sort The Trash", "Master recycling rules!", R.drawable.sort_trash));
        gameList.add(new GameModel("Traffic Rule Hero", "Stay safe on the roads!", R.drawable.traffic_rule));
        gameList.add(new GameModel("Save Water Challenge", "Don't waste water!", R.drawable.save_water));
        gameList.add(new GameModel("Plant The Trees", "Grow a greener future!", R.drawable.plant_trees));
        gameList.add(new GameModel("Help The Elderly", "Show kindness & respect!", R.drawable.help_elders));
    }
}
