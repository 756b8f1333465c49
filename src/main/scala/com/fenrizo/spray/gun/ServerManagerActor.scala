/*
 * Binds an HTTP server through spray-can's IO manager on a Start message and relays the bind,
 * failure and unbind outcomes to the actor that asked. The listener that answers the bind is kept,
 * so a later Stop can unbind through it; Stop therefore relies on an earlier successful Start.
 */
package com.fenrizo.spray.gun

import akka.actor.{Props, ActorRef, ActorSystem, Actor}
import spray.can.Http
import spray.http.{HttpResponse, HttpRequest}
import akka.io.{Tcp, IO}
import scala.concurrent.Future

class ServerManagerActor(interface: String, port: Int, handler: PartialFunction[HttpRequest, Future[HttpResponse]]) extends Actor {

  val serverActor = context.actorOf(Props(classOf[ServerActor], handler))
  var httpListener: ActorRef = _
  var server: ActorRef = _
  implicit val system: ActorSystem = context.system

  override def receive: Receive = {

    case ServerManagerActor.Start =>
      // The requester is stored so the asynchronous bind reply can be relayed back to it.
      server = sender()
      IO(Http) ! Http.Bind(serverActor, interface = interface, port = port)

    case _: Tcp.Bound =>
      // The sender of Bound is the listener, which later receives Unbind.
      httpListener = sender()
      server ! Http.Bound

    case _: Tcp.CommandFailed =>
      httpListener = sender()
      server ! Http.CommandFailed

    case ServerManagerActor.Stop =>
      server = sender()
      httpListener ! Http.Unbind

    case Http.Unbound =>
      server ! Http.Unbound
  }

}

object ServerManagerActor {

  case object Stop

  case object Start

}
