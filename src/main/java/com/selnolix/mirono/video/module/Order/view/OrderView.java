/*
 * Single callback for receiving the user's product set.
 */
package com.selnolix.mirono.video.module.Order.view;

import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;

public interface OrderView {

   void onUserProductList(ProductSetInfo productSetInfo);
}
