// Stand-in for the DataEye TV analytics SDK's (location, resource) pair and its builder.
package com.dataeye.channel.tv;

/**
 * Builder keeps both ids until build() copies them, nulls included, into the pair
 * DCResourceLocation.onClick logs.
 */
public class DCResourcePair {
    final String locationId;
    final String resourceId;

    private DCResourcePair(String locationId, String resourceId) {
        this.locationId = locationId;
        this.resourceId = resourceId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String locationId;
        private String resourceId;

        public Builder setResourceLocationId(String locationId) {
            this.locationId = locationId;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public DCResourcePair build() {
            return new DCResourcePair(locationId, resourceId);
        }
    }
}
