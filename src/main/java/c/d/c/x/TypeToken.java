/*
 * Captures a generic type at runtime. A subclass built as new TypeToken<List<String>>(){} reads
 * its own type argument, and get() wraps a given Class or Type. Both paths canonicalize the type,
 * then derive the raw type and hash once; equality compares the types alone.
 */
package c.d.c.x;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    final Type type;
    final Class<? super T> rawType;
    final int hashCode;
    
    protected TypeToken() {
        // The captured type is whatever the subclass wrote between the angle brackets.
        this.type = getSuperclassTypeParameter(getClass());
        this.rawType = (Class<? super T>)$Gson$Types.getRawType(this.type);
        // Hash is computed once; type is final, so the cached value stays valid.
        this.hashCode = this.type.hashCode();
    }

    TypeToken(Type type) {
        $Gson$Preconditions.checkNotNull(type);
        // Canonicalizing first lets equal types built different ways compare and hash alike.
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>)$Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }
    
    public static <T> TypeToken<T> get(Class<T> cls) {
        return new TypeToken<T>(cls);
    }
    
    /**
     * The static type is unknown here, so the token is typed as Object.
     */
    public static TypeToken<?> get(Type type) {
        return new TypeToken<Object>(type);
    }
    
    static Type getSuperclassTypeParameter(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        // A subclass written without a type argument has a plain Class as its generic superclass,
        // so there is nothing to capture.
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return $Gson$Types.canonicalize(((ParameterizedType)type).getActualTypeArguments()[0]);
    }
    
    public final Class<? super T> getRawType() {
        return this.rawType;
    }
    
    public final Type getType() {
        return this.type;
    }
    
    /**
     * Equality depends only on type; rawType is derived from it.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof TypeToken) {
            TypeToken<?> that = (TypeToken<?>)o;
            return $Gson$Types.equals(this.type, that.type);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.hashCode;
    }
    
    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
