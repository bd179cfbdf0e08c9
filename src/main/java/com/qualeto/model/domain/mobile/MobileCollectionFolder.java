/*
 * A collection folder with the same id and name fields as a site category.
 */
package com.qualeto.model.domain.mobile;

public class MobileCollectionFolder extends MobileSiteCategory {
}
