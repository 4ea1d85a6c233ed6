package sdk.common.core.store;

/** The app's settings that an SDK part is given at its start (e.g. TagStore.init). */
public interface Source {
}
