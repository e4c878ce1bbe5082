/*
 * Callbacks a presenter uses to hand results to the package order screen: the title and note, the
 * package list, one package's films keyed by pid, and a created order with its goods name, price
 * and pid.
 */
package com.selnolix.mirono.video.module.Order.view;

import com.selnolix.mirono.video.module.Order.bean.ProductFilmListRet;
import com.vo.sdk.bean.UniPayResult;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;

import java.util.List;

public interface OrderPakageView {
    void onNameAndNote(String name, String note);

    void onUserProductList(ProductSetInfo productListInfo);

    void onProductFilmList(String pid, List<ProductFilmListRet.FilmListBean.FilmListBean1> filmListBean1List);

    void onProductOrderNo(String goodsName, String price, String pid, UniPayResult orderResult);
}
