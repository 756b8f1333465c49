/*
 * Checks the server lifecycle end to end: the first start binds, a second start on the same port
 * fails, a live GET echoes the path, and stop unbinds.
 */
package com.fenrizo.spray.gun

import akka.actor.{Props, ActorSystem}
import akka.pattern.ask
import akka.util.Timeout
import spray.can.Http
import spray.http.{HttpResponse, HttpRequest}
import scala.concurrent.{Await, Future}
import scala.io.Source
import org.junit.Test
import org.junit.Assert.assertEquals

class ServerManagerActorTest {

  @Test
  def startServeStop(): Unit = {
    implicit val timeout = Timeout(9000)
    val system = ActorSystem()
    val handler: PartialFunction[HttpRequest, Future[HttpResponse]] = {
      case request => Future.successful(HttpResponse(entity = request.uri.path.toString))
    }
    // Because this is a def, each use spawns a new manager actor.
    def manager = system.actorOf(Props(classOf[ServerManagerActor], "localhost", 28765, handler))
    def reply(future: Future[Any]) = Await.result(future, timeout.duration)
    val started = manager
    assertEquals(Http.Bound, reply(started ? ServerManagerActor.Start))
    // This fresh manager tries to bind the port the first manager already holds.
    assertEquals(Http.CommandFailed, reply(manager ? ServerManagerActor.Start))
    // The handler returns the request path as the body.
    assertEquals("/gun", Source.fromURL("http://localhost:28765/gun").mkString)
    assertEquals(Http.Unbound, reply(started ? ServerManagerActor.Stop))
  }

}
