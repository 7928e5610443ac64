package c.d.c.x;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {

    final Type b;
    final Class<? super T> a;
    final int c_4;
    
    /**
     * Meant for anonymous subclasses: the type argument is read from the subclass's generic
     * superclass when the object is built.
     */
    protected a_2() {
        this.b = d(getClass());
        this.a = (Class<? super T>)$Gson$Types.getRawType(this.b);
        // Hash is computed once; b is final, so the cached value stays valid.
        this.c_4 = this.b.hashCode();
    }

    a_2(Type type) {
        $Gson$Preconditions.checkNotNull(type);
        this.b = $Gson$Types.canonicalize((Type) type);
        this.a = (Class<? super T>)$Gson$Types.getRawType(this.b);
        this.c_4 = this.b.hashCode();
    }
    
    public static <T> a_2<T> a(Class<T> cls) {
        return new a_2<T>(cls);
    }
    
    public static a_2<?> b(Type type) {
        return new a_2<Object>(type);
    }
    
    /**
     * A raw superclass comes back as a Class, meaning no type argument was supplied, so
     * construction fails here.
     */
    static Type d(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first type argument is used.
        return $Gson$Types.canonicalize(((ParameterizedType)type).getActualTypeArguments()[0]);
    }
    
    public final Class<? super T> c() {
        return this.a;
    }
    
    public final Type e() {
        return this.b;
    }
    
    /**
     * Equality depends only on b; a is derived from it.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof a_2) {
            a_2<?> that = (a_2<?>)o;
            return $Gson$Types.equals(this.b, that.b);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.c_4;
    }
    
    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.b);
    }
}
