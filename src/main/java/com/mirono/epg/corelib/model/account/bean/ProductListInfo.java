/*
 * Wraps the product list reply: BaseInfo's status plus the Product list set through
 * setProductList.
 */
package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;
import java.util.List;

/**
 * Reply of the product list query.
 */
public class ProductListInfo extends BaseInfo {
	private List<Product> productList;

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}
}
