/*
 * A frame layout that inflates its own content, binds a title and a grid, and shows a three-column
 * grid of artist names taken from a film's detail response. showActorList walks the MovieListRet
 * chain, pairs pipe-separated ids with names, and hands the resulting "id|name" strings to the
 * inner adapter. Each grid cell is a text view whose plain tag holds the artist id. Clicking a
 * cell opens CharacterActivity with that id, or shows a toast when the id is empty or "0". The
 * adapter assigns focus ids so that left and right key presses stop at the grid's edges.
 */
package com.selnolix.mirono.video.module.Detail.view;

import android.content.Context;
import android.content.Intent;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Character.view.CharacterActivity;
import com.selnolix.mirono.video.module.Detail.bean.MovieListRet;
import com.selnolix.mirono.video.utils.ReportUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailActorLayout extends FrameLayout {

    private static final String TAG = "SelnolixMirono - DetailActorLayout";

    private Context mContext;

    @BindView(R.id.detail_actor_title)
    TextView tv_title;
    @BindView(R.id.detail_actor_gridview)
    VerticalGridView gridView;

    public DetailActorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.detail_actor_layout, this);
        // Binding must follow the inflate call, because it looks up the title and grid inside the
        // views just added to this layout.
        ButterKnife.bind(this, this);
        mContext = context;

        // Three columns here match the position%3 test in onBindViewHolder that marks the first
        // cell of each row.
        gridView.setNumColumns(3);
        gridView.setVerticalMargin((int)mContext.getResources().getDimension(R.dimen.h_18));
    }

    public void showActorList(MovieListRet r) {
        // Only a response with status "0" is read; any other status, or a null anywhere in the
        // chain below, leaves the title and grid untouched.
        if (r != null && "0".equals(r.getStatus())) {
            MovieListRet.FilmBean film = r.getFilm();
            if (film != null) {
                MovieListRet.FilmBean.ArtistsBean artistsBean = film.getArtists();
                if (artistsBean != null) {
                    List<MovieListRet.FilmBean.ArtistsBean.ArtistsBean1> list = artistsBean.getArtists();
                    if (list != null) {
                        for (MovieListRet.FilmBean.ArtistsBean.ArtistsBean1 artistsBean1 : list) {
                            MovieListRet.FilmBean.ArtistsBean.ArtistsBean1.ArtistBean artist = artistsBean1.getArtist();
                            // Only entries whose type equals one of these two literal strings are
                            // shown, and the title takes that type text. Each matching entry
                            // installs a new adapter, so when several match, the last one's names
                            // are what the grid shows.
                            if ("演员".equals(artist.getType()) || "嘉宾".equals(artist.getType())) {
                                tv_title.setText(artist.getType());
                                if (!TextUtils.isEmpty(artist.getId()) && !TextUtils.isEmpty(artist.getName())) {
                                    // Replacing "||" twice fills every empty slot with "0",
                                    // because a single replaceAll skips overlapping matches. For
                                    // "a|||b", the first pass gives "a|0||b" and the second gives
                                    // "a|0|0|b", which splits into four ids that stay aligned with
                                    // four names.
                                    artist.setId(artist.getId().replaceAll("\\|\\|", "\\|0\\|").replaceAll("\\|\\|", "\\|0\\|"));
                                    String[] ids = artist.getId().split("\\|");
                                    // Names get the same treatment with a space, so empty name
                                    // slots keep their position and are then dropped by the check
                                    // below.
                                    artist.setName(artist.getName().replaceAll("\\|\\|", "\\| \\|").replaceAll("\\|\\|", "\\| \\|"));
                                    String[] names = artist.getName().split("\\|");
                                    List<String> actors_new = new ArrayList<>();
                                    // The loop stops at the shorter array, so surplus ids or names
                                    // are ignored. Any index whose name is empty or a single space
                                    // is skipped together with its id.
                                    for (int i = 0; i < ids.length && i < names.length; i++) {
                                        if (!TextUtils.isEmpty(names[i]) && !" ".equals(names[i])) {
                                            // Each entry keeps the id and name in one string,
                                            // split again by the adapter when it binds.
                                            actors_new.add(ids[i] + "|" + names[i]);
                                        }
                                    }
                                    ActorGridViewAdapter mAdapter = new ActorGridViewAdapter(actors_new);
                                    gridView.setAdapter(mAdapter);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The adapter holds the list built by showActorList and gives each cell a text view that is
     * sized, clickable and focus-scaled.
     */
    class ActorGridViewAdapter extends RecyclerView.Adapter<ActorGridViewAdapter.ViewHolder> {
        private List<String> actors;

        ActorGridViewAdapter(List<String> actors) {
            this.actors = actors;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated without a parent, so its root is cast straight to a TextView
            // below, and the width and height are set in code.
            View view = LayoutInflater.from(mContext).inflate(R.layout.detail_info_actor_item, null);
            final ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tv_name = (TextView) view;
            viewHolder.tv_name.setHeight((int)mContext.getResources().getDimension(R.dimen.h_48));
            viewHolder.tv_name.setWidth((int)mContext.getResources().getDimension(R.dimen.w_132));
            viewHolder.tv_name.setMaxLines(1);
            viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plain tag carries the artist id stored in onBindViewHolder, so the
                    // listener reads whichever id the recycled view currently shows.
                    String id = (String)v.getTag();
                    // "0" is the filler that showActorList puts in for a missing id, so such cells
                    // show the toast instead of opening a page.
                    if(!TextUtils.isEmpty(id) && !"0".equals(id)) {
                        Intent intent = new Intent(mContext, CharacterActivity.class);
                        intent.putExtra("artistid", id);
                        mContext.startActivity(intent);
                        // The click report is built from the name currently shown in this holder's
                        // text view.
                        ReportUtils.sendPageClickReport("Detail", "Utility","", "Actor-" + viewHolder.tv_name.getText(), "enter", "详情页->功能->演员");
                    }else {
                        Toast.makeText(mContext, "没有相关艺人信息", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // These keyed tags store scale factors of 1.1 and 1.24. They live apart from the
            // untagged slot that holds the artist id, so setting one does not overwrite the other.
            viewHolder.tv_name.setTag(R.id.track_view_scale_x, 1.1f);
            viewHolder.tv_name.setTag(R.id.track_view_scale_y, 1.24f);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                // If an entry has no part after the pipe, the catch below prints the error and the
                // view keeps whatever text and tag it had before.
                String id = actors.get(position).split("\\|")[0];
                String name = actors.get(position).split("\\|")[1];

                holder.tv_name.setText(name);
                holder.tv_name.setTag(id);
                //左右聚焦
                holder.tv_name.setId(position);
                // A cell in the first column sends left focus to itself, so the key is held there.
                // For seven items, positions 0, 3 and 6 lock left, and position 6 also locks right
                // as the last item.
                if (position%3==0) {
                    holder.tv_name.setNextFocusLeftId(holder.tv_name.getId());
                } else {
                    // Resetting to NO_ID matters because holders are recycled, and a holder that
                    // once sat in the first column would otherwise keep its lock.
                    holder.tv_name.setNextFocusLeftId(View.NO_ID);
                }
                if (position==getItemCount()-1) {
                    holder.tv_name.setNextFocusRightId(holder.tv_name.getId());
                } else {
                    holder.tv_name.setNextFocusRightId(View.NO_ID);
                }
            }catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return actors.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            public TextView tv_name;
        }

    }
}
