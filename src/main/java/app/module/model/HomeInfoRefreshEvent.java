/*
 * An empty class; only its type carries meaning, since it holds nothing.
 */
package app.module.model;

public final class HomeInfoRefreshEvent {}
