/*
 * Groups a request number with a ProductSet and a GroupSet on top of BaseAccountInfo; both objects
 * stay null until they are set.
 */
package com.mirono.epg.corelib.model.account.bean;

public class ProductSetInfo extends BaseAccountInfo {

    private String reqno = "";
    private ProductSet productset = null;
    private GroupSet groupset = null;

    public GroupSet getGroupset() {
        return groupset;
    }

    /**
     * The accessor pair is named ProductSet while the field is productset. Accessor-based bean
     * tools therefore see a property called productSet, while field-based tools see productset.
     */
    public ProductSet getProductSet() {
        return productset;
    }

    public String getReqno() {
        return reqno;
    }

    public void setGroupset(GroupSet groupset) {
        this.groupset = groupset;
    }

    public void setProductSet(ProductSet productset) {
        this.productset = productset;
    }

    public void setReqno(String reqno) {
        this.reqno = reqno;
    }

	@Override
	public String toString() {
		return "ProductSetInfo{" +
				"reqno='" + reqno + '\'' +
				", productset=" + productset +
				", groupset=" + groupset +
				'}';
	}
}
