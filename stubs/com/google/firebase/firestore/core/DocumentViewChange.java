// Stand-in for Firestore's DocumentViewChange: how a document changed in a view (its Type) and the
// document it applies to.
package com.google.firebase.firestore.core;

import unnamed.StoredDocument;

public final class DocumentViewChange {
    public enum Type {
        REMOVED,
        ADDED,
        MODIFIED,
        METADATA
    }

    private final Type type;
    private final StoredDocument document;

    /**
     * Public here; Firestore's DocumentViewChange is made through its static create factory.
     */
    public DocumentViewChange(Type type, StoredDocument document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public StoredDocument getDocument() {
        return document;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DocumentViewChange)) {
            return false;
        }
        DocumentViewChange other = (DocumentViewChange) obj;
        return type == other.type && document.equals(other.document);
    }

    @Override
    public int hashCode() {
        return (type.hashCode() + 31) * 31 + document.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentViewChange(" + document + "," + type + ")";
    }
}
