/*
 * Holds a campaign's three display values immutably; toString lists all three so that a logged
 * TriggerCampaign shows them.
 */
package model

/** Display state of a stored campaign: times shown, last show time (seconds) and whether it was clicked. */
class CampaignState(val shownCount: Long, val lastShowTime: Long, val isClicked: Boolean) {
    override fun toString() = "CampaignState(shownCount=$shownCount, lastShowTime=$lastShowTime, isClicked=$isClicked)"
}
