// Stand-in for Cling's org.fourthline.cling.model.action.ActionInvocation.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

/**
 * Empty, unlike Cling's, which holds the action, its argument values and any failure.
 */
public class ActionInvocation<S extends Service> {
}
