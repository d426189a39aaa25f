/* Stand-in for libnicai.so: NativeIn and AlriTra load it; its encoding lives in AlriTraUtil. */
int nicai_standin;
