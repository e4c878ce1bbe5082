/*
 * Connects CharacterActivity's view fields to the views of a layout and releases them again. The
 * constructor looks up each id under source, checks its type and assigns it to the matching field.
 * It fails if a required view is missing. unbind sets every field back to null so the activity no
 * longer holds its views, and it can succeed only once.
 */
package com.selnolix.mirono.video.module.Character.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.widget.baseView.RecyclerViewTV;
import com.selnolix.mirono.video.widget.baseView.SmoothVorizontalScrollView;

public class CharacterActivity_ViewBinding<T extends CharacterActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which marks this binding as used
   * up.
   */
  protected T target;

  @UiThread
  public CharacterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view has another type, and the
    // quoted field name appears in that error. One missing view stops the whole binding.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.character_scrollview, "field 'scrollView'", SmoothVorizontalScrollView.class);
    target.rl_detail = Utils.findRequiredViewAsType(source, R.id.character_detail, "field 'rl_detail'", RelativeLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.character_head, "field 'iv_head'", ImageView.class);
    target.tv_name_cn = Utils.findRequiredViewAsType(source, R.id.character_name_cn, "field 'tv_name_cn'", TextView.class);
    target.tv_name_en = Utils.findRequiredViewAsType(source, R.id.character_name_en, "field 'tv_name_en'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.character_sex, "field 'tv_sex'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.character_address, "field 'tv_address'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.character_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.character_constellation, "field 'tv_constellation'", TextView.class);
    target.tv_awards = Utils.findRequiredViewAsType(source, R.id.character_awards, "field 'tv_awards'", TextView.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.character_introduction, "field 'tv_introduction'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.character_name, "field 'tv_name'", TextView.class);
    target.ll_film_title = Utils.findRequiredViewAsType(source, R.id.character_filmlist_title, "field 'll_film_title'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.character_recyclerView, "field 'gridView'", RecyclerViewTV.class);
    target.tv_releted_empty = Utils.findRequiredViewAsType(source, R.id.character_releted_empty, "field 'tv_releted_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, so none of them may be used after this call.
    target.scrollView = null;
    target.rl_detail = null;
    target.iv_head = null;
    target.tv_name_cn = null;
    target.tv_name_en = null;
    target.tv_sex = null;
    target.tv_address = null;
    target.tv_birthday = null;
    target.tv_constellation = null;
    target.tv_awards = null;
    target.tv_introduction = null;
    target.tv_name = null;
    target.ll_film_title = null;
    target.gridView = null;
    target.tv_releted_empty = null;

    // Clearing target last makes any later unbind fail the check above.
    this.target = null;
  }
}
