/*
 * Holds a pushed food order as five nested parts, each Serializable so the whole order can be
 * serialized as one object graph. Identity comes only from body.id: equals and hashCode look at
 * nothing else, so orders can be kept in sets or matched in lists whatever their dish, customer or
 * pickup details.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;
import java.util.Objects;

/**
 * A food order pushed to a resident for approval: who ordered what, when it is picked up, and
 * where the answer goes (header.origin). Two orders are the same order when their body ids match,
 * so a pushed order shown twice is kept once.
 */
public class FoodOrder implements Serializable {

    private Header header;
    private Body body;
    private CustomerInfo customerInfo;
    private DishInfo dishInfo;
    private OrderInfo orderInfo;

    public Header getHeader() {
        return header;
    }

    public Body getBody() {
        return body;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public DishInfo getDishInfo() {
        return dishInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Two distinct orders are equal only when both have a body and the ids match by
     * Objects.equals; for example, two orders with body id "A1" but different dishes are equal,
     * while an order whose body is null equals only itself. Two bodies with null ids also count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FoodOrder)) return false;
        FoodOrder other = (FoodOrder) o;
        return body != null && other.body != null && Objects.equals(body.id, other.body.id);
    }

    /**
     * Kept consistent with equals: equal orders share non-null bodies with equal ids, so they hash
     * alike; a null body and a null id both hash to 0.
     */
    @Override
    public int hashCode() {
        return body == null ? 0 : Objects.hashCode(body.id);
    }

    public static class Header implements Serializable {
        private String origin;

        public String getOrigin() {
            return origin;
        }
    }

    public static class Body implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class CustomerInfo implements Serializable {
        private String name;
        private String apartment;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getApartment() {
            return apartment;
        }
    }

    public static class DishInfo implements Serializable {
        private String name;
        private String description;
        private String orderType;
        private String[] picture;
        private String price;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getOrderType() {
            return orderType;
        }

        public String[] getPicture() {
            return picture;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class OrderInfo implements Serializable {
        private String pickUpTime;
        private int quantity;

        public String getPickUpTime() {
            return pickUpTime;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
