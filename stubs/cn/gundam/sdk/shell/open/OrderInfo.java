package cn.gundam.sdk.shell.open;

/**
 * Part of the stand-in for the UC channel SDK (sign-in and billing; see cn.uc.gamesdk.UCGameSdk).
 */
public class OrderInfo {
    private final String orderId;
    private final float orderAmount;

    public OrderInfo(String orderId, float orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    /**
     * No pay way: the stand-in's pay window is closed before one is chosen.
     */
    public int getPayWay() {
        return 0;
    }

    public String getPayWayName() {
        return "";
    }
}
