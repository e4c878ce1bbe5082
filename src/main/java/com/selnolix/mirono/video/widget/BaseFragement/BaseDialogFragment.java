/*
 * Abstract base for dialog fragments that inherits RxDialogFragment's lifecycle binding unchanged.
 */
package com.selnolix.mirono.video.widget.BaseFragement;

import com.trello.rxlifecycle.components.RxDialogFragment;

public abstract class BaseDialogFragment extends RxDialogFragment {
}
