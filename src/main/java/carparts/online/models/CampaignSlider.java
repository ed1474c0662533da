package carparts.online.models;

/**
 * Element type of the homepage campaign slider reply. Nothing reads its content, so it has no
 * fields and Gson skips every key.
 */
public class CampaignSlider {
}
