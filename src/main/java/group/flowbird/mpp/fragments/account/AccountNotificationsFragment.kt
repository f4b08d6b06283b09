/*
 * Uses the base account notification screen as is, adding no behaviour of its own.
 */
package group.flowbird.mpp.fragments.account

class AccountNotificationsFragment : BaseAccountNotificationFragment()
