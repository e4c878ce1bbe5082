/*
 * Callbacks for receiving the product set, a single film product, and the created order results
 * for a film or a product, each with pid, price, uid and the result.
 */
package com.selnolix.mirono.video.module.Order.view;

import com.vo.sdk.bean.UniPayResult;
import com.mirono.epg.corelib.model.account.bean.FilmProduct;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;

public interface OrderVipView {
    void onUserProductList(ProductSetInfo productSetInfo);

    void onFilmProduct(FilmProduct product);

    void onFilmOrderNo(String pid, String price, String uid, UniPayResult orderResult);

    void onProductOrderNo(String productPid, String price, String uid, UniPayResult orderResult);
}
