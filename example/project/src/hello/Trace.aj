package hello;

public aspect Trace {
  before(): execution(* Hello.main(..)) {
    System.out.println("Entering Hello.main");
  }
}
