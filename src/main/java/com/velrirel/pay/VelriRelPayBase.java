package com.velrirel.pay;

import com.velrirel.base.VelriRelPluginBase;
import com.velrirel.params.VelriRelPayParams;

/**
 * A pay plug-in; the result goes to the pay callback.
 */
public abstract class VelriRelPayBase extends VelriRelPluginBase {

    public abstract void pay(VelriRelPayParams payParams);
}
