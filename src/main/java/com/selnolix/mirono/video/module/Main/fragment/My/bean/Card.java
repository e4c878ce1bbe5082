package com.selnolix.mirono.video.module.Main.fragment.My.bean;

import com.litesuits.orm.db.annotation.Table;
import com.mirono.epg.corelib.model.account.bean.CardInfo;

/**
 * A card of the card box kept in the local LiteOrm database. It holds the account's card record
 * (CardInfo: card number, description, start and end time).
 */
@Table("Card")
public class Card extends CardInfo {
}
