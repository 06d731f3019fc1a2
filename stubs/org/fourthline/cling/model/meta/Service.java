// Stand-in for Cling's org.fourthline.cling.model.meta.Service.
package org.fourthline.cling.model.meta;

/**
 * Empty and with D unbounded, unlike Cling's, where D extends Device and a service holds its
 * actions and state variables.
 */
public abstract class Service<D, S extends Service> {
}
