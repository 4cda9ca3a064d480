/*
 * Stand-in for Firestore's Query over the local data folder (Constants.firebaseDataDir): the
 * collection at path a/b/c is the file a/b/c.json there, a JSON object of documents by id; a missing
 * file is an empty collection. get() reads it and really orders (the orderBy fields, then the
 * document id), pages (startAfter) and limits; a document without an ordered field is left out, as
 * in Firestore. The result is a real gms Task, so listeners run on the main thread.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.obralio.freemusic.video.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING, DESCENDING
    }

    final String path;
    private final List<String> orderFields;
    private final List<Direction> directions;
    private final long limit;
    private final List<JsonElement> startAfter;

    Query(String path) {
        this(path, Collections.<String>emptyList(), Collections.<Direction>emptyList(), Long.MAX_VALUE, null);
    }

    private Query(String path, List<String> orderFields, List<Direction> directions, long limit,
                  List<JsonElement> startAfter) {
        this.path = path;
        this.orderFields = orderFields;
        this.directions = directions;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query limit(long limit) {
        return new Query(path, orderFields, directions, limit, startAfter);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        fields.add(field);
        List<Direction> fieldDirections = new ArrayList<>(directions);
        fieldDirections.add(direction);
        return new Query(path, fields, fieldDirections, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(path, orderFields, directions, limit, sortKey(snapshot));
    }

    public Query startAfter(Object... fieldValues) {
        List<JsonElement> cursor = new ArrayList<>();
        for (Object value : fieldValues) {
            cursor.add(new Gson().toJsonTree(value));
        }
        return new Query(path, orderFields, directions, limit, cursor);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        File file = new File(Constants.firebaseDataDir, path + ".json");
        try {
            if (file.isFile()) {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                    QueryDocumentSnapshot document =
                            new QueryDocumentSnapshot(entry.getKey(), entry.getValue().getAsJsonObject());
                    List<JsonElement> key = sortKey(document);
                    if (!key.contains(null) && (startAfter == null || compare(key, startAfter) > 0)) {
                        documents.add(document);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
        Collections.sort(documents, (a, b) -> compare(sortKey(a), sortKey(b)));
        int size = (int) Math.min(limit, documents.size());
        return Tasks.forResult(new QuerySnapshot(new ArrayList<>(documents.subList(0, size))));
    }

    /** The ordered fields' values (null where the document lacks one), then the document id. */
    private List<JsonElement> sortKey(DocumentSnapshot document) {
        List<JsonElement> key = new ArrayList<>();
        for (String field : orderFields) {
            key.add(document.data.get(field));
        }
        key.add(new JsonPrimitive(document.id));
        return key;
    }

    /** Compares as far as the shorter key goes; the id follows the last orderBy's direction. */
    private int compare(List<JsonElement> a, List<JsonElement> b) {
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            int result = compareValues(a.get(i), b.get(i));
            int last = Math.min(i, directions.size() - 1);
            if (last >= 0 && directions.get(last) == Direction.DESCENDING) {
                result = -result;
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /** Firestore's order of types: null, booleans, numbers, strings, then the rest. */
    private static int compareValues(JsonElement x, JsonElement y) {
        int typeOrder = Integer.compare(typeRank(x), typeRank(y));
        if (typeOrder != 0) {
            return typeOrder;
        }
        switch (typeRank(x)) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
            case 2:
                return Double.compare(x.getAsDouble(), y.getAsDouble());
            default:
                return (x.isJsonPrimitive() ? x.getAsString() : x.toString())
                        .compareTo(y.isJsonPrimitive() ? y.getAsString() : y.toString());
        }
    }

    private static int typeRank(JsonElement value) {
        if (value.isJsonNull()) {
            return 0;
        }
        if (value.isJsonPrimitive()) {
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            return primitive.isBoolean() ? 1 : primitive.isNumber() ? 2 : 3;
        }
        return 4;
    }
}
