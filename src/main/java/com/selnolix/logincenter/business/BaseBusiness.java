package com.selnolix.logincenter.business;

import com.selnolix.logincenter.event.BaseWrapper;

/**
 * A business result: its type and whether it carries what the type needs.
 */
public abstract class BaseBusiness extends BaseWrapper {

    public abstract int getBusinessType();

    public abstract boolean checkArgs();
}
