package app.security;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages a map of named event statistics.
 * <p>
 * Each entry is identified by a string key and aggregates event metrics using
 * {@link EventStat}. Structured reports are produced via {@link #toJson()}.
 */
public class EventTally {

    /**
     * Keys are unique; a repeated key updates its existing stat rather than adding a second entry.
     */
    public final Map<String, EventStat> entries;

    public EventTally() {
        // Not synchronized, so concurrent `record` calls need outside locking.
        entries = new HashMap<>(10);
    }

    /**
     * Serialize all event statistics as a JSON object.
     *
     * @return JSONObject representing structured event statistics.
     * @throws JSONException if JSON serialization fails.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, EventStat> entry : entries.entrySet()) {
            // Output key order follows `HashMap` iteration and is not stable between runs.
            result.put(entry.getKey(), entry.getValue().toJson());
        }
        return result;
    }

    /**
     * Records a new occurrence for a named event.
     * If the event already exists, updates its aggregate; otherwise, creates a new entry.
     *
     * @param key       The unique key identifying the event or operation.
     * @param eventType The event type.
     * @param duration  Optional duration. If {@code null}, only a hit is counted.
     */
    public void record(String key, EventStat.EventType eventType, Long duration) {
        EventStat evStat = entries.get(key);

        // The first occurrence builds the stat from the given values; later ones go through
        // `update`.
        if (evStat != null) {
            update(evStat, eventType, duration);
        } else {
            evStat = new EventStat(eventType, duration);
            entries.put(key, evStat);
        }
    }

    /**
     * Adds the duration when one is given, otherwise counts a hit.
     */
    public final void update(EventStat result, EventStat.EventType res, Long duration) {
        // A present duration is added instead of a hit, so one call never counts both.
        if (duration != null) {
            result.addDuration(res, duration);
        } else {
            result.addHit(res);
        }
    }

}
