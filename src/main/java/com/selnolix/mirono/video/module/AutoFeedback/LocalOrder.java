/*
 * Persistent record of a locally placed order, mapped to the LocalOrder table by the litesuits
 * ORM; it keeps the product id, product name and order id, keyed by the moment the object was
 * built.
 */
package com.selnolix.mirono.video.module.AutoFeedback;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

@Table("LocalOrder")
public class LocalOrder {
    /* 本地记录id（创建时间） */
    @Column("_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    private long myId;

    //商品id
    @Column("_goodId")
    private String goodId;

    //商品名称
    @Column("_productName")
    private String productName;

    //对应的订单id
    @Column("_upoOrderId")
    private String upoOrderId;


    public LocalOrder(String goodId, String productName, String upoOrderId) {
        // The millisecond clock is the key, so two orders built in the same millisecond get equal
        // keys.
        myId = System.currentTimeMillis();
        this.goodId = goodId;
        this.productName = productName;
        this.upoOrderId = upoOrderId;
    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUpoOrderId() {
        return upoOrderId;
    }

    public void setUpoOrderId(String upoOrderId) {
        this.upoOrderId = upoOrderId;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }
}
