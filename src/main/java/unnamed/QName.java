/*
 * Immutable namespace-qualified name built only through parse, which accepts "local",
 * "{namespace}local" or "prefix:local" and resolves prefixes with a PrefixResolver. The namespace
 * is stored as an empty string rather than null, so equals, hashCode and toString need no null
 * tests. Two QNames are equal exactly when both parts match.
 */
package unnamed;

/**
 * A qualified name. A QName consists of a localName, and optionally a
 * namespace URI.
 */
public final class QName {

    private final String namespaceUri;
    private final String localName;

    /**
     * Constructor.
     *
     * @param localName the local part of the qualified name
     */
    private QName(final String localName) {
        // A bare local name gets the empty namespace.
        this("", localName);
    }

    /**
     * Construtor.
     *
     * @param namespaceUri the namespace URI, null is treated as empty
     * @param localName    the local part of the qualified name
     */
    private QName(final String namespaceUri, final String localName) {
        // Only null is rejected here; an empty local name is accepted, so parse("") yields a QName
        // with an empty namespace and an empty local name.
        if (localName == null) {
            String err = "localName must not be null";
            throw new IllegalArgumentException(err);
        }
        // Mapping null to "" makes "{}x" and "x" parse to equal QNames.
        this.namespaceUri = namespaceUri == null ? "" : namespaceUri;
        this.localName = localName;
    }

    /**
     * Returns the namespace URI of this QName.
     *
     * @return the namespace URI. The empty string is returned if this QName
     *         has no namespace URI.
     */
    private String getNamespaceUri() {
        return this.namespaceUri;
    }

    /**
     * Returns the local name of this QName.
     *
     * @return the local name of this QName.
     */
    private String getLocalName() {
        return this.localName;
    }

    /**
     * Computes a hash code from the namespace URI and the local name.
     *
     * @see #equals(Object)
     */
    public final int hashCode() {
        // Built from the same two fields that equals compares, so equal QNames always share a hash
        // code.
        return 7 * namespaceUri.hashCode() + localName.hashCode();
    }

    /**
     * Returns {@code true} if {@code obj} is a QName with the same namespace
     * URI and local name as this QName.
     *
     * @see #hashCode()
     */
    public final boolean equals(final Object obj) {
        if (!(obj instanceof QName)) {
            return false;
        }
        QName other = (QName) obj;
        if ((this.namespaceUri.equals(other.namespaceUri))
                && (this.localName.equals(other.localName))) {
            return true;
        }
        return false;
    }

    /**
     * Parses a QName from the given text string, using the default prefix
     * resolver.
     *
     * @param qname the prefixed name, in the form "prefix:localpart", "{namespaceUri}localpart", or "localpart".
     */
    private static QName parseUnqualified(final String qname) {
        return parse(qname, Namespaces.defaultResolver());
    }

    /**
     * Returns the {@code String} representation of this QName. If the
     * namespace URI is empty, only the local part is returned; otherwise
     * the namespace URI in braces followed by the local part.
     *
     * @return the {@code String} representation of this QName.
     */
    public final String toString() {
        // For a namespace without "}", the braced form here parses back to an equal QName.
        if ("".equals(namespaceUri)) {
            return this.localName;
        } else {
            StringBuffer buf = new StringBuffer();
            buf.append("{");
            buf.append(namespaceUri);
            buf.append("}");
            buf.append(localName);
            return buf.toString();
        }
    }

    /**
     * Parses a QName from the given text string.
     *
     * The string is assumed to have one of the forms:
     * <ul>
     * <li>{@code localName}</li>
     * <li>{@code prefix:localName}</li>
     * <li>{@code {namespaceUri}localName}</li>
     * </ul>
     *
     * @param qname      the prefixed name, in the form "prefix:localpart", "{namespaceUri}localpart", or "localpart".
     * @param ctx        the resolver to resolve namespace prefixes with, can be {@code null}
     * @throws IllegalArgumentException if {@code qname} is null, if the local name is empty, or if a
     *                                  prefix is present and cannot be resolved.
     */
    public static QName parse(final String qname, final PrefixResolver ctx) {
        if (qname == null) {
            throw new IllegalArgumentException("value must not be null");
        }

        // Both searches find the first occurrence, of ":" and of "}".
        int index = qname.indexOf(':');
        int closingBrace = qname.indexOf('}');

        boolean hasPrefix = index >= 0;
        // The braced form needs a leading "{" and a "}" after it, and it wins over the colon test,
        // so "{urn:a}b" gives namespace "urn:a" and local "b".
        boolean hasBrace = qname.startsWith("{") && closingBrace > 0;

        if (!(hasPrefix || hasBrace)) {
            // Neither form applies, so the whole text becomes the local name: "{x", which has no
            // "}", stays "{x".
            return new QName(qname);
        } else if (hasBrace) {
            return parseBraced(qname, closingBrace);
        } else {
            return parsePrefixed(qname, index, ctx);
        }
    }

    /**
     * Braced parsing of QName.
     */
    private static QName parseBraced(final String qname, final int closingBrace) {
        // "{ns}" with nothing after the brace has no local name and is rejected.
        if (closingBrace + 1 == qname.length()) {
            throw new IllegalArgumentException("localName must not be empty in " + qname);
        }
        // Splits at the first "}", so "{a}b}c" gives namespace "a" and local "b}c".
        return new QName(qname.substring(1, closingBrace), qname.substring(closingBrace + 1));
    }

    /**
     * Prefixed parsing of QName.
     *
     * @param resolver to resolve namespace prefixes, can be {@code null}.
     */
    private static QName parsePrefixed(final String qname, final int index, final PrefixResolver resolver) {
        // "p:" has no local part; ":x" passes and resolves the empty prefix.
        if (index + 1 == qname.length()) {
            throw new IllegalArgumentException("localName must not be empty in " + qname);
        }

        // Without a resolver, every prefixed name fails, including ones whose prefix would
        // otherwise be known.
        if (resolver == null) {
            throw new IllegalArgumentException("Cannot parse " + qname + " without a NamespaceContext");
        }

        String prefix = qname.substring(0, index);
        String namespace = resolver.resolve(prefix);
        if (namespace == null) {
            throw new IllegalArgumentException(prefix + " is unknown to NamespaceContext");
        }

        // The local part is everything after the first colon, so "p:a:b" gives local "a:b".
        return new QName(namespace, qname.substring(index + 1));
    }

}
