// Stand-in for the Magnet ad SDK's native view binder (com.magnetadservices.sdk): the ids of the
// views in the app's own native ad layout that the ad is written into.
package com.magnetadservices.sdk;

public class MagnetNativeViewBinder {

    final int adIndicativeId, iconImageId, titleId, imageId, callToActionId;

    private MagnetNativeViewBinder(Builder builder) {
        adIndicativeId = builder.adIndicativeId;
        iconImageId = builder.iconImageId;
        titleId = builder.titleId;
        imageId = builder.imageId;
        callToActionId = builder.callToActionId;
    }

    public static class Builder {

        private int adIndicativeId, iconImageId, titleId, imageId, callToActionId;

        public Builder adIndicativeId(int id) {
            adIndicativeId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder imageId(int id) {
            imageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        /** A native ad needs at least its title and its image. */
        public MagnetNativeViewBinder build() throws BadImplementationException {
            if (titleId == 0 || imageId == 0) {
                throw new BadImplementationException("title and image views are required");
            }
            return new MagnetNativeViewBinder(this);
        }
    }
}
