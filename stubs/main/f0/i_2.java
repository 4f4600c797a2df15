// Flutter stand-in (the engine and its Dart UI can't run here): a method channel's handler.
package f0;

public interface i_2 {
    void n(F.a_2 call, e0.l_2 result) throws Exception;
}
