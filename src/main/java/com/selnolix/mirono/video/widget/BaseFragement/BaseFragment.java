/*
 * Abstract base for support fragments that inherits RxFragment's lifecycle binding unchanged.
 */
package com.selnolix.mirono.video.widget.BaseFragement;

import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {
}
